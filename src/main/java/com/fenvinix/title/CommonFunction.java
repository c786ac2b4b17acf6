/*
 * Static helpers shared by the title screens: image and sprite loading, random integers,
 * wall-clock seconds, and lookup of record stores by name.
 */
package com.fenvinix.title;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class CommonFunction {

	static Random random = new Random();

	/**
	 * 讀取圖片，回傳圖片物件，無圖片則回傳null
	 * @param path 圖片路徑
	 * @return
	 */
	public static Image createImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("\u5716\u7247" + path + "error");
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 動畫格子寬度设定
	 * @param source
	 * @param scale_width
	 * @param scale_heigth
	 */
	public static Sprite createSprite(String source, int scale_width, int scale_heigth){
		Image temp = createImage(source);		
		// Frames are the image split into scale_width columns and scale_heigth rows; a 60×20 strip
		// with 3 and 1 gives 20×20 frames.
		return new Sprite(temp, temp.getWidth()/scale_width, temp.getHeight()/scale_heigth);
	}
	
	/**
	 * 產生亂數，回傳亂數值
	 * @param min 最小值
	 * @param max 最大值
	 * @return 亂數值
	 */
	public static int getRandomValue(int min, int max) {
		// The range size is max - min + 1; for min 1 and max 6 the remainder runs 0 to 5, so
		// results run 1 to 6.
		return Math.abs(random.nextInt()) % (max - min + 1) + min;
	}
	
	/**
	 * 回傳目前時間(以秒為單位)
	 * @return 時間(單位:秒)
	 */
	public static int getNewTime(){
		// Seconds since the epoch, cut to int.
		return (int)(System.currentTimeMillis() / 1000);
	}
	
	/**
	 * 取得指定名稱的rms，不存在時回傳null
	 * @param recordstoreName rms名稱
	 */
	public static RecordStore getRMS(String recordstoreName) throws RecordStoreException {
		RecordStore eventrms = null;   
		if(CommonFunction.isExist(recordstoreName)){
			// Opened with create false, so a name missing from the list never makes a new store.
			eventrms = RecordStore.openRecordStore(recordstoreName, false);	
		}
		
		return eventrms;
	}
	
	/**
	 * 檢查存檔是否存在
	 * @param recordstoreName 存檔名稱
	 * @return true:存檔存在；false:存檔不存在
	 */
	public static boolean isExist(String recordstoreName) {
		String[] s = RecordStore.listRecordStores();
		// listRecordStores returns null when this suite owns no stores.
		if (s != null) {
			for (int i = 0; i < s.length; i++) {
				if (s[i].equals(recordstoreName)) {
					return true;
				}
			}
		}
		return false;
	}

}
