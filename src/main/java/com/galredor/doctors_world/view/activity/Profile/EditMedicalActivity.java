/*
 * Declares an activity screen with no fields or methods beyond those AppCompatActivity provides.
 */
package com.galredor.doctors_world.view.activity.Profile;

import androidx.appcompat.app.AppCompatActivity;

public class EditMedicalActivity extends AppCompatActivity {


}
