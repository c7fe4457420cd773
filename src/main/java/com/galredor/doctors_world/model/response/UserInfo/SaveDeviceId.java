package com.galredor.doctors_world.model.response.UserInfo;

/**
 * Reply of saveDevice. Only the HTTP status is looked at, so no field is mapped.
 */
public class SaveDeviceId {

}
