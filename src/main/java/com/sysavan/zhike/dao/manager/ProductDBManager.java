/*
 * Singleton that saves, lists, finds and deletes Product rows in the current user's database.
 * getInstance reconnects on every call, so the accessor follows the current user id.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.Product;

import java.util.List;

public class ProductDBManager extends BaseDBManager {

	private IDBAccess<Product, Long> productAccess;

	private static ProductDBManager instance;

	private ProductDBManager() {

	}

	public static synchronized ProductDBManager getInstance() {

		if (instance == null) {
			synchronized (ProductDBManager.class) {
				if (instance == null) {
					instance = new ProductDBManager();
				}
			}
		}
		instance.connectDB();

		return instance;
	}

	@Override
	public void initAccess() {
		productAccess = new GreenDaoAccess<Product, Long>(smartDB.getSession().getProductDao());

	}

	public void saveProductInfo(Product p) {
		productAccess.insert(p);
	}

	public List<Product> readProductInfo() {
		// Returns every row without a filter or order.
		return productAccess.queryAll();

	}

	public void delProductInfo(Product p) {
		// Deletes by the entity passed in, not by a key.
		productAccess.delete(p);
	}

	public Product searchProductIsExit(Long pid) {
		Product query = productAccess.query(pid);
		return query;
	}

}
