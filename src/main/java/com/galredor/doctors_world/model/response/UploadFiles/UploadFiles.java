package com.galredor.doctors_world.model.response.UploadFiles;

/**
 * Reply of profile/upload_image. No caller reads it, so no field is mapped.
 */
public class UploadFiles {

}
