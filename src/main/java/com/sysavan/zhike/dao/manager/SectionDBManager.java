/*
 * Singleton for Section rows in the current user's database: insert, raw-condition reads, lookup
 * and delete by key, and update. getInstance reconnects on every call, so the accessor follows the
 * current user id.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.Section;

import java.util.List;

public class SectionDBManager extends BaseDBManager {

	private IDBAccess<Section, Long> sectionAccess;

	private static SectionDBManager instance;

	private SectionDBManager() {

	}

	public static synchronized SectionDBManager getInstance() {

		if (instance == null) {
			synchronized (SectionDBManager.class) {
				if (instance == null) {
					instance = new SectionDBManager();
				}
			}
		}
		instance.connectDB();

		return instance;
	}

	@Override
	public void initAccess() {
		sectionAccess = new GreenDaoAccess<Section, Long>(smartDB.getSession().getSectionDao());

	}

	public void saveProductInfo(Section s) {
		sectionAccess.insert(s);
	}

	public List<Section> readSectionListInfo(String Colom, String[] Values) {
		// Colom and Values pass straight to the accessor's raw query.
		return sectionAccess.queryRaw(Colom, Values);

	}

	public Section searchSectionIsExit(Long qid) {

		Section query = sectionAccess.query(qid);
		return query;

	}

	public void delSectionInfo(Long qid) {
		// Deletes by key without loading the row first.
		sectionAccess.deleteByKey(qid);
	}

	public void updateSectionInfo(Section section) {
		sectionAccess.update(section);

	}
}
