package com.drarilor.waimai_business.flash_sales;

/**
 * 相册中的一张图片 (an album's picture, listed by ImageBucket).
 */
public class ImageItem {
}
