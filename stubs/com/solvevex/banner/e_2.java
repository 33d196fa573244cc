// Stand-in for the obfuscated com.solvevex.banner.e_2, the same page transformer as BannerPageTransformer.
package com.solvevex.banner;

public class e_2 extends BannerPageTransformer {
}
