// Stand-in for the obfuscated banner item interface com.solvevex.banner.c_2 (BannerItem's base): the
// picture a banner page shows and the link it opens.
package com.solvevex.banner;

public interface c_2 {
    String getPic();

    String getUrl();
}
