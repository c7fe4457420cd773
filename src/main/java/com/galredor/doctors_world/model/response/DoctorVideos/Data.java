package com.galredor.doctors_world.model.response.DoctorVideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video. MediaVideos also reads the "VideoData" extra, a Gson-serialized
 * doctorProfile.Video, as this type: the key "video" must stay the same in both.
 */
public class Data {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The YouTube link; the id is the text after its last "=".
     */
    @SerializedName("video")
    @Expose
    private String video;

    public String getTitle() {
        return title;
    }

    /**
     * For "watch?v=abc123" the id is "abc123". A link ending in "&t=10" gives "10", because only
     * the last "=" counts.
     */
    public String getVideo() {
        return video;
    }

}
