/*
 * Holds one item group for an image list: group code, description, picture path and picture URL.
 * The DataRow constructor reads these four columns by name in that order and stops at the first
 * read that throws, leaving that field and the rest null. The no-argument constructor leaves every
 * field to the setters.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemGroupWithImage {

	private DataRow MasterRow = null;

	// Record Detail
	private String ItemGroup;
	
	private String Description;
	
	/**
	 * This value is not read from the row; only setImageFileName fills it.
	 */
	private String ImageFileName;

	private String PictureURL;

	private String PicturePath;	
	
	public String getItemGroup() {
		return ItemGroup;
	}

	public void setItemGroup(String itemGroup) {
		ItemGroup = itemGroup;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
	
	public String getImageFileName() {
		return ImageFileName;
	}

	public void setImageFileName(String imageFileName) {
		ImageFileName = imageFileName;
	}

	public String getPictureURL() {
		return PictureURL;
	}

	public void setPictureURL(String pictureURL) {
		PictureURL = pictureURL;
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String picturePath) {
		PicturePath = picturePath;
	}
	
	public ItemGroupWithImage() {}
	
	public ItemGroupWithImage(DataRow aRow) {

		this.MasterRow = aRow;

		// A failure here leaves the current field and every later one null. For example, if
		// PicturePath throws, PictureURL stays null and the adapter clears the image for that row.
		try {
			// Row Info
			this.ItemGroup = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("ItemGroup"))).getValue().toString();
			
			this.Description = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("Description"))).getValue().toString();
			
			this.PicturePath = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("PicturePath"))).getValue().toString();
			
			this.PictureURL = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("PictureURL"))).getValue().toString();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
