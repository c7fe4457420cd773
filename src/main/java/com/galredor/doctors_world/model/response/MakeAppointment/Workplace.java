package com.galredor.doctors_world.model.response.MakeAppointment;

/**
 * One workplace where the doctor can be booked. Only the number of workplaces is read, so
 * no field is mapped.
 */
public class Workplace {

}
