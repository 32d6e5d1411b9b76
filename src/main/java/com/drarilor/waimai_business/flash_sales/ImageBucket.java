package com.drarilor.waimai_business.flash_sales;

import java.util.List;

/**
 * <b>功能：</b>一个相册对象<br/>
 */
public class ImageBucket {
	/**相册中的数量**/
  	public int count = 0;				
  	/**相册名**/
  	public String bucketName;
  	/**该相册下的所有图片集合**/
  	public List<ImageItem> imageList;	
}
