/*
 * Holds one attachment record with its owner type and id, file metadata, timestamps and five
 * free-form attribute strings. The is* methods read flags out of those attribute strings: each
 * converts one attribute with NumberUtil.convertStringToInteger and treats any value above zero as
 * true.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.android.lib.util.NumberUtil;

import java.io.Serializable;
import java.util.Date;

public class Attachments implements ModelInterface, Serializable {

	/**
	 * Values for attachable_type, naming the kind of record the attachment is linked to.
	 */
	public static final String ATTACHABLE_TYPE_CATALOG 	= "Catalog";
	public static final String ATTACHABLE_TYPE_HOTSPOT 	= "Hotspot";
	
	/**
	 * Values for typ, the kind of media the attachment holds.
	 */
	public static final String ATTACHMENT_TYPE_IMAGE 				= "image";
	public static final String ATTACHMENT_TYPE_IMAGE_TRANSITION 	= "imagepagetransition";
	public static final String ATTACHMENT_TYPE_VIDEO 				= "video";
	public static final String ATTACHMENT_TYPE_AUDIO 				= "audio";
	
	private String 	attachable_type;
	/**
	 * Generic attribute strings; attr1, attr3 and attr4 are read as numeric flags by the methods
	 * at the end of the class.
	 */
	private String 	attr1;
	private String 	attr2;
	private String 	attr3;
	private String 	attr4;
	private String 	attr5;
	private String 	description;
	private String 	file_content_type;
	private String 	file_file_name;
	private String 	ord;
	private String 	title;
	private String 	typ;
	
	private int 	active;
	private int 	attachable_id;
	private int 	file_file_size;
	private int 	id;
	
	private Date	created_at;
	private Date	file_updated_at;
	private Date	updated_at;

	/**
	 * Parameters go strings, then ints, then dates, each group alphabetical; several share a type,
	 * so swapping two of them still compiles and silently misassigns fields.
	 */
	public Attachments(String attachable_type, String attr1, String attr2, String attr3, String attr4, String attr5, String description, String file_content_type, String file_file_name, String ord, String title, String typ, int active, int attachable_id, int file_file_size, int id, Date created_at, Date file_updated_at, Date updated_at) {
		this.attachable_type = attachable_type;
		this.attr1           = attr1;
		this.attr2           = attr2;
		this.attr3           = attr3;
		this.attr4           = attr4;
		this.attr5           = attr5;
		this.description     = description;
		this.file_content_type = file_content_type;
		this.file_file_name  = file_file_name;
		this.ord             = ord;
		this.title           = title;
		this.typ             = typ;
		this.active          = active;
		this.attachable_id   = attachable_id;
		this.file_file_size  = file_file_size;
		this.id              = id;
		this.created_at      = created_at;
		this.file_updated_at = file_updated_at;
		this.updated_at      = updated_at;
	}

	/**
	 * Both serialisations return an empty string, so logging an attachment shows nothing of its
	 * contents.
	 */
	@Override
	public String toXML() {return "";}
	@Override
	public String toString() {return "";}

	public String getAttachable_type() {
		return attachable_type;
	}

	public String getAttr1() {
		return attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public String getAttr4() {
		return attr4;
	}

	public String getAttr5() {
		return attr5;
	}

	public String getDescription() {
		return description;
	}

	public String getFile_content_type() {
		return file_content_type;
	}

	public String getFile_file_name() {
		return file_file_name;
	}

	public String getOrd() {
		return ord;
	}

	public String getTitle() {
		return title;
	}

	public String getTyp() {
		return typ;
	}

	public int getActive() {
		return active;
	}

	public int getAttachable_id() {
		return attachable_id;
	}

	public int getFile_file_size() {
		return file_file_size;
	}

	public int getId() {
		return id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getFile_updated_at() {
		return file_updated_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setAttachable_type(String attachable_type) {
		this.attachable_type = attachable_type;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile_content_type(String file_content_type) {
		this.file_content_type = file_content_type;
	}

	public void setFile_file_name(String file_file_name) {
		this.file_file_name = file_file_name;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public void setAttachable_id(int attachable_id) {
		this.attachable_id = attachable_id;
	}

	public void setFile_file_size(int file_file_size) {
		this.file_file_size = file_file_size;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setFile_updated_at(Date file_updated_at) {
		this.file_updated_at = file_updated_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
	
	/**
	 * attr1 of "1" or "5" gives true, while "0" or "-2" gives false.
	 */
	public boolean isAudioLoop() {
		boolean isLoop;
		int iAttr = NumberUtil.convertStringToInteger(this.attr1);
		if (iAttr <= 0) {
			isLoop =  false;
		} else {
			isLoop =  true;
		}
		return isLoop;
	}
	
	/**
	 * Reads attr3; only a converted value above zero enables fullscreen.
	 */
	public boolean isVideoFullscreen() {
		boolean isFullscreen;
		int iAttr = NumberUtil.convertStringToInteger(this.attr3);
		if (iAttr <= 0) {
			isFullscreen =  false;
		} else {
			isFullscreen =  true;
		}
		return isFullscreen;
	}
	
	/**
	 * Reads the same attr1 as isAudioLoop and isTransictionBasePage, so one stored string answers
	 * all three questions.
	 */
	public boolean isVideoLoop() {
		boolean isLoop;
		int iAttr = NumberUtil.convertStringToInteger(this.attr1);
		if (iAttr <= 0) {
			isLoop =  false;
		} else {
			isLoop =  true;
		}
		return isLoop;
	}

	/**
	 * Reads attr4; "1" yields true and "0" yields false.
	 */
	public boolean isHideOnFinish() {
		boolean isHidden;
		int iAttr = NumberUtil.convertStringToInteger(this.attr4);
		if (iAttr <= 0) {
			isHidden =  false;
		} else {
			isHidden =  true;
		}
		return isHidden;
	}
	
	/**
	 * Shares attr1 with the two loop flags; a positive value like "2" makes this true.
	 */
	public boolean isTransictionBasePage() {
		boolean isTransictionBasePage;
		int iAttr = NumberUtil.convertStringToInteger(this.attr1);
		if (iAttr <= 0) {
			isTransictionBasePage =  false;
		} else {
			isTransictionBasePage =  true;
		}
		return isTransictionBasePage;
	}
	
}
