package com.galredor.doctors_world.model.response.Categories;

/**
 * Reply of listCategories. No caller reads it, so no field is mapped.
 */
public class GetCats {

}
