/*
 * Has no fields, so Gson reading into it keeps nothing from the JSON.
 */
package com.galredor.doctors_world.model.response.SendAppointment;

public class Errors {

}
