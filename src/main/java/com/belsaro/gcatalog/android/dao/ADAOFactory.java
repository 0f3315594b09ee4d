/*
 * Lazily creates, caches and later closes one DAO object per data type, every one built on the
 * single AppDb instance. Each getter tests its own field for null, constructs the DAO on the first
 * call and returns that same object on every later call to the same factory. closeAll walks all
 * the fields and closes only those a getter has filled, so DAOs never requested are never opened
 * or closed. closeAll does not reset the fields, so a getter called afterwards returns the closed
 * object.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.gcatalog.android.app.AppDb;

/**
 * Declared abstract although every member shown here is concrete, so callers reach these getters
 * through a subclass instance; the cached DAOs belong to that instance, and two factory instances
 * each build their own.
 */
public abstract class ADAOFactory {

	// Instances
	private DAOAttachments 					daoAttachments 				= null;
	/**
	 * Every DAO field starts as null and is set once, by its getter; null means that DAO was never
	 * requested, which is the test closeAll relies on.
	 */
	private DAOCatalogTranslations 			daoCatalogTranslations 		= null;
	private DAOCatalogs 					daoCatalogs 				= null;
	private DAOCategories 					daoCategories 				= null;
	private DAOCategoriesProducts 			daoCategoriesProducts 		= null;
	private DAOCategoryTranslations 		daoCategoryTranslations 	= null;
	private DAOCompanies 					daoCompanies 				= null;
	private DAOContexts 					daoContexts 				= null;
	private DAOHotspotTranslations 			daoHotspotTranslations 		= null;
	private DAOHotspots 					daoHotspots 				= null;
	private DAOHotspotsProducts 			daoHotspotsProducts 		= null;
	private DAOImages 						daoImages 					= null;
	private DAOPages 						daoPages 					= null;
	private DAOProducts 					daoProducts 				= null;
	private DAOProductTranslations 			daoProductTranslations 		= null;
	private DAOResources 					daoResources 				= null;
	private DAODistributionProfiles 		daoDistributionProfiles 	= null;
	private DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = null;
    private DAODistributionProfilesSyncusers	daoDistributionProfilesSyncusers	= null;
	private DAOConfig 						daoConfig 					= null;
	private DAOCatTagGroups 				daoCatTagGroups 			= null;
	private DAOTags 						daoTags 					= null;
	private DAOTagGroups 					daoTagGroups 				= null;

	
	public DAOAttachments getDAOAttachments() {
		// First call: the field is null, so a new DAOAttachments is made from AppDb.getInstance();
		// second call: the field is set, the constructor is skipped and the same object comes
		// back.
		if (daoAttachments == null) { daoAttachments = new DAOAttachments(AppDb.getInstance()); }
		return daoAttachments;
	}

	public DAOCatalogTranslations getDAOCatalogTranslations() {
		if (daoCatalogTranslations == null) { daoCatalogTranslations = new DAOCatalogTranslations(AppDb.getInstance()); }
		return daoCatalogTranslations;
	}

	public DAOCatalogs getDAOCatalogs() {
		if (daoCatalogs == null) { daoCatalogs = new DAOCatalogs(AppDb.getInstance()); }
		return daoCatalogs;
	}

	public DAOCategories getDAOCategories() {
		if (daoCategories == null) { daoCategories = new DAOCategories(AppDb.getInstance()); }
		return daoCategories;
	}

	public DAOCategoriesProducts getDAOCategoriesProducts() {
		if (daoCategoriesProducts == null) { daoCategoriesProducts = new DAOCategoriesProducts(AppDb.getInstance()); }
		return daoCategoriesProducts;
	}

	public DAOCategoryTranslations getDAOCategoryTranslations() {
		if (daoCategoryTranslations == null) { daoCategoryTranslations = new DAOCategoryTranslations(AppDb.getInstance()); }
		return daoCategoryTranslations;
	}

	public DAOCompanies getDAOCompanies() {
		if (daoCompanies == null) { daoCompanies = new DAOCompanies(AppDb.getInstance()); }
		return daoCompanies;
	}

	public DAOContexts getDAOContexts() {
		if (daoContexts == null) { daoContexts = new DAOContexts(AppDb.getInstance()); }
		return daoContexts;
	}

	public DAOHotspotTranslations getDAOHotspotTranslations() {
		if (daoHotspotTranslations == null) { daoHotspotTranslations = new DAOHotspotTranslations(AppDb.getInstance()); }
		return daoHotspotTranslations;
	}

	public DAOHotspots getDAOHotspots() {
		if (daoHotspots == null) { daoHotspots = new DAOHotspots(AppDb.getInstance()); }
		return daoHotspots;
	}

	public DAOHotspotsProducts getDAOHotspotsProducts() {
		if (daoHotspotsProducts == null) { daoHotspotsProducts = new DAOHotspotsProducts(AppDb.getInstance()); }
		return daoHotspotsProducts;
	}

	public DAOImages getDAOImages() {
		if (daoImages == null) { daoImages = new DAOImages(AppDb.getInstance()); }
		return daoImages;
	}

	public DAOPages getDAOPages() {
		if (daoPages == null) { daoPages = new DAOPages(AppDb.getInstance()); }
		return daoPages;
	}

	public DAOProducts getDAOProducts() {
		// Only one DAOProducts is ever built per factory instance, since nothing but this getter
		// assigns the private field.
		if (daoProducts == null) { daoProducts = new DAOProducts(AppDb.getInstance()); }
		return daoProducts;
	}

	public DAOProductTranslations getDAOProductTranslations() {
		if (daoProductTranslations == null) { daoProductTranslations = new DAOProductTranslations(AppDb.getInstance()); }
		return daoProductTranslations;
	}

	public DAOResources getDAOResources() {
		if (daoResources == null) { daoResources = new DAOResources(AppDb.getInstance()); }
		return daoResources;
	}
	
	public DAODistributionProfiles getDAODistributionProfiles() {
		if (daoDistributionProfiles == null) { daoDistributionProfiles = new DAODistributionProfiles(AppDb.getInstance()); }
		return daoDistributionProfiles;
	}

	public DAOCatalogsDistributionProfiles getDAOCatalogsDistributionProfiles() {
		if (daoCatalogsDistributionProfiles == null) { daoCatalogsDistributionProfiles = new DAOCatalogsDistributionProfiles(AppDb.getInstance()); }
		return daoCatalogsDistributionProfiles;
	}

    public DAODistributionProfilesSyncusers getDAODistributionProfilesSyncusers() {
        // Follows the same null-check-then-create rule; adding a new DAO means a field, a getter
        // like this one and a matching line in closeAll, or the new DAO is never closed.
        if (daoDistributionProfilesSyncusers == null) { daoDistributionProfilesSyncusers = new DAODistributionProfilesSyncusers(AppDb.getInstance()); }
        return daoDistributionProfilesSyncusers;
    }


	public DAOConfig getDAOConfig() {
		if (daoConfig == null) { daoConfig = new DAOConfig(AppDb.getInstance()); }
		return daoConfig;
	}

	public DAOCatTagGroups getDAOCatTagGroup() {
		// Like the two getters below, it creates its DAO on demand from AppDb.getInstance() and
		// keeps it for the factory's lifetime.
		if (daoCatTagGroups == null) { daoCatTagGroups = new DAOCatTagGroups(AppDb.getInstance()); }
		return daoCatTagGroups;
	}

	public DAOTags getDAOTag() {
		if (daoTags == null) { daoTags = new DAOTags(AppDb.getInstance()); }
		return daoTags;
	}

	public DAOTagGroups getDAOTagGroup() {
		if (daoTagGroups == null) { daoTagGroups = new DAOTagGroups(AppDb.getInstance()); }
		return daoTagGroups;
	}

	// Close DAO factory
	public void closeAll(){
		// Each close is guarded by a null check so a DAO that was never requested is neither
		// created nor closed here; calling a getter instead of reading the field would open a DAO
		// just to close it.
		if (daoAttachments!=null) { daoAttachments.close(); }
		if (daoCatalogTranslations!=null) { daoCatalogTranslations.close(); }
		if (daoCatalogs!=null) { daoCatalogs.close(); }
		if (daoCategories!=null) { daoCategories.close(); }
		if (daoCategoriesProducts!=null) { daoCategoriesProducts.close(); }
		if (daoCategoryTranslations!=null) { daoCategoryTranslations.close(); }
		if (daoCompanies!=null) { daoCompanies.close(); }
		if (daoContexts!=null) { daoContexts.close(); }
		if (daoHotspotTranslations!=null) { daoHotspotTranslations.close(); }
		if (daoHotspots!=null) { daoHotspots.close(); }
		if (daoHotspotsProducts!=null) { daoHotspotsProducts.close(); }
		if (daoImages!=null) { daoImages.close(); }
		if (daoPages!=null) { daoPages.close(); }
		if (daoProducts!=null) { daoProducts.close(); }
		if (daoProductTranslations!=null) { daoProductTranslations.close(); }
		if (daoResources!=null) { daoResources.close(); }
		if (daoDistributionProfiles!=null) { daoDistributionProfiles.close(); }
		if (daoCatalogsDistributionProfiles!=null) { daoCatalogsDistributionProfiles.close(); }
        if (daoDistributionProfilesSyncusers!=null) { daoDistributionProfilesSyncusers.close(); }
		if (daoConfig!=null) { daoConfig.close(); }
		if (daoCatTagGroups!=null) { daoCatTagGroups.close(); }
		if (daoTags!=null) { daoTags.close(); }
		// The fields keep their references after closing, so a second closeAll call closes the
		// same DAOs again, and later getters do not rebuild them.
		if (daoTagGroups!=null) { daoTagGroups.close(); }
	}

}
