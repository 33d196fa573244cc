// Stand-in for com.solvevex.banner.BannerItem: a banner page's data (see c_2).
package com.solvevex.banner;

public interface BannerItem extends c_2 {
}
