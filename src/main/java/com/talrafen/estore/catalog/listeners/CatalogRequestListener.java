package com.talrafen.estore.catalog.listeners;

import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

/**
 * Listener for communication between fragments in dynamic catalog.
 */
public interface CatalogRequestListener {

	/**
	 * Handle category request (open another category).
	 *
	 * @param categoryPath category path
	 */
	public void onCategoryRequest(String categoryPath);

	/**
	 * Handle product request (open product item).
	 *
	 * @param item product to open
	 */
	public void onProductRequest(CatalogueProduct item);

	/**
	 * Handle request to open list of found products.
	 *
	 * @param searchQuery search query
	 */
	public void onSearchRequest(String searchQuery);

	/**
	 * Open product list.
	 *
	 * @param id product list id
	 */
	public void onProductListRequest(String id);
}
