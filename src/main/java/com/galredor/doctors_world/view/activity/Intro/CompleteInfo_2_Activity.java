/*
 * An activity with no members of its own; it uses only what AppCompatActivity provides.
 */
package com.galredor.doctors_world.view.activity.Intro;

import androidx.appcompat.app.AppCompatActivity;

public class CompleteInfo_2_Activity extends AppCompatActivity {
}
