package com.galredor.doctors_world.model.response.CountriesCode;

/**
 * One country code entry. No member of it is read, so no field is mapped.
 */
public class Datum {

}
