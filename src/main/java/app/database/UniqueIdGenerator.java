/*
 * Supplies randomizedTime, a millisecond value close to the current time with a random offset
 * added.
 */
package app.database;

import android.content.Context;

import app.backup.AppContextBase;

public class UniqueIdGenerator extends AppContextBase {


	public UniqueIdGenerator(Context context) {
		super(context);
	}

	/**
	 * 返回 一个类似当前时间戳的一个随机时间戳<br/>
	 * 在System.currentTimeMillis()上加0~999毫秒的随机偏移
	 * @return 随机时间戳
	 */
	public long randomizedTime() {
		// Math.random() lies in [0,1), so the cast yields 0 to 999; for example, 0.4567 gives an
		// offset of 456.
		return System.currentTimeMillis() + (long)(Math.random() * 1000);
	}
}
