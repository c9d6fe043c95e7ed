package com.rallera.chj.myexam2019.component;

import com.rallera.chj.myexam2019.entry.BannerList;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pages of the home banner: from the list served by dt/sjbanner.asp, or a fixed
 * default set when that list can't be had.
 */
public class BannerUtil {

    /**
     * Pages shown when the server's banner list fails: a title over the placeholder colour, with
     * no image and nothing to open.
     */
    public static List<BannerItem> defaultBanners() {
        // Two fixed pages, in this order.
        String[] titles = new String[]{"欢迎使用无忧考试通", "每天练习，轻松备考"};
        List<BannerItem> items = new ArrayList<>();
        for (String title : titles) {
            BannerItem item = new BannerItem();
            item.title = title;
            item.description = "";
            // An empty image URL leaves only the title over the placeholder colour.
            item.imageUrl = "";
            items.add(item);
        }
        return items;
    }

    /**
     * One page per server entry: its image, its title as the caption, and the URL it opens kept
     * as the description.
     */
    public static List<BannerItem> toBannerItems(List<BannerList> banners) {
        List<BannerItem> items = new ArrayList<>();
        // An empty list gives no pages, and a null list throws.
        for (BannerList banner : banners) {
            BannerItem item = new BannerItem();
            item.title = banner.getImgtitle();
            // The URL to open is carried in description, so whatever handles a tap must read it
            // from there.
            item.description = banner.getOpenurl();
            item.imageUrl = banner.getImgurl();
            items.add(item);
        }
        return items;
    }
}
