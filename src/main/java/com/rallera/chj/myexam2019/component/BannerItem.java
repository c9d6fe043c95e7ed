/*
 * Data for one banner slide; SimpleImageBanner reads title and imageUrl.
 */
package com.rallera.chj.myexam2019.component;

public class BannerItem {
    public String title;
    public String description;
    public String imageUrl;

    public String getDescription() {
        return description;
    }
}
