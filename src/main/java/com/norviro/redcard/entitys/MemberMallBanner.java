package com.norviro.redcard.entitys;

/**
 * Member mall banner: the same fields as the eat-and-play banner, its image and the shop and goods
 * it opens.
 */
public class MemberMallBanner extends BannerOfCHWL {
}
