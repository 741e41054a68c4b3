/*
 * Base for the DB managers: connectDB opens the current user's SmartDB, then calls the subclass's
 * initAccess.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.common.application.SysaVanApplication;

public abstract class BaseDBManager {

	protected SmartDB smartDB;

	public void connectDB() {

		this.smartDB = SmartDB.create(SysaVanApplication.getUserID());
		initAccess();

	}
	
	
	public abstract void initAccess();

}
