package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.android.lib.util.NumberUtil;
import com.belsaro.android.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * One hotspot row. typ picks the drawn shape, attr1 picks the action, and attr2 holds the jump
 * target for jump hotspots. The helpers at the end turn these strings into the int constants
 * below.
 */
public class Hotspots implements ModelInterface, Serializable {
	
	// Shape type
	public static final int SHAPE_TYPE_CIRCLE					= 1;
	public static final int SHAPE_TYPE_RECTANGLE				= 2;
	
	// Value of typ field
	private static final String S_SHAPE_TYPE_CIRCLE				= "c";
	/**
	 * Matched against typ ignoring case in getShapeType. These must stay identical to the stored
	 * codes.
	 */
	private static final String S_SHAPE_TYPE_RECTANGLE			= "r";

	// Hotspot type
	public static final int TYPE_PRODUCT_DETAIL 		 		= 1;
	public static final int TYPE_AUDIO 		 					= 2;
	public static final int TYPE_VIDEO 							= 3;
	public static final int TYPE_IMG_TRANSICTION 				= 4;
	/**
	 * The int values are what callers compare against. Renumbering them changes every getType
	 * result.
	 */
	public static final int TYPE_JUMP 							= 5;
	
	// Hotspot type values of attr1
	private static final String S_TYPE_PRODUCT_DETAIL 		 	= "product_detail";
	private static final String S_TYPE_AUDIO 		 			= "audio";
	private static final String S_TYPE_VIDEO 					= "video";
	private static final String S_TYPE_IMG_TRANSICTION 			= "img_transiction";
	/**
	 * Matched against attr1 ignoring case in getType. The spelling, including "img_transiction",
	 * must match the stored values exactly, or the hotspot falls back to product detail.
	 */
	private static final String S_TYPE_JUMP 					= "jump";
	
	// Jump identifiers (for attr2)
	// Containing "home" means jump to home
	// Containing "chapter" means jump to the chapter whose id follows the ':'
	// Containing "page" means jump to the page whose id follows the ':'

	/**
	 * Generated from column: attr1
	 */
	private String attr1;
	
	/**
	 * Generated from column: attr2
	 */
	private String attr2;
	
	/**
	 * Generated from column: attr3
	 */
	private String attr3;
	
	/**
	 * Generated from column: attr4
	 */
	private String attr4;
	
	/**
	 * Generated from column: attr5
	 */
	private String attr5;
	
	/**
	 * Generated from column: descripion
	 */
	private String descripion;
	
	/**
	 * Generated from column: link_title
	 */
	private String link_title;
	
	/**
	 * Generated from column: link_url
	 */
	private String link_url;
	
	/**
	 * Generated from column: notes
	 */
	private String notes;
	
	/**
	 * Generated from column: subtitle
	 */
	private String subtitle;
	
	/**
	 * Generated from column: title
	 */
	private String title;
	
	/**
	 * Generated from column: typ
	 */
	private String typ;
	
	/**
	 * Generated from column: active
	 */
	private int active;
	
	/**
	 * Generated from column: height
	 */
	private int height;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: marker_id
	 */
	private int marker_id;
	
	/**
	 * Generated from column: page_id
	 */
	private int page_id;
	
	/**
	 * Generated from column: px
	 */
	private int px;
	
	/**
	 * Generated from column: py
	 */
	private int py;
	
	/**
	 * Generated from column: width
	 */
	private int width;
	
	/**
	 * Generated from column: created_at
	 */
	private Date created_at;
	
	/**
	 * Generated from column: updated_at
	 */
	private Date updated_at;
	
	/** 
	 * Constructor
	 */
	public Hotspots( String  attr1, String  attr2, String  attr3, String  attr4, String  attr5, String  descripion, String  link_title, String  link_url, String  notes, String  subtitle, String  title, String  typ, int  active, int  height, int  id, int  marker_id, int  page_id, int  px, int  py, int  width, Date  created_at, Date  updated_at) {
		// Constructor order is twelve Strings, then eight ints, then two Dates, each group
		// alphabetical by column. Swapping px/py or width/height at a call site still compiles.
		this.attr1 = attr1;
		
		this.attr2 = attr2;
		
		this.attr3 = attr3;
		
		this.attr4 = attr4;
		
		this.attr5 = attr5;
		
		this.descripion = descripion;
		
		this.link_title = link_title;
		
		this.link_url = link_url;
		
		this.notes = notes;
		
		this.subtitle = subtitle;
		
		this.title = title;
		
		this.typ = typ;
		
		this.active = active;
		
		this.height = height;
		
		this.id = id;
		
		this.marker_id = marker_id;
		
		this.page_id = page_id;
		
		this.px = px;
		
		this.py = py;
		
		this.width = width;
		
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getAttr1(){
		return this.attr1;
	}
	
	public String getAttr2(){
		return this.attr2;
	}
	
	public String getAttr3(){
		return this.attr3;
	}
	
	public String getAttr4(){
		return this.attr4;
	}
	
	public String getAttr5(){
		return this.attr5;
	}
	
	public String getDescripion(){
		return this.descripion;
	}
	
	public String getLink_title(){
		return this.link_title;
	}
	
	public String getLink_url(){
		return this.link_url;
	}
	
	public String getNotes(){
		return this.notes;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getTyp(){
		return this.typ;
	}
	
	public int getActive(){
		return this.active;
	}
	
	public int getHeight(){
		return this.height;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getMarker_id(){
		return this.marker_id;
	}
	
	public int getPage_id(){
		return this.page_id;
	}
	
	public int getPx(){
		return this.px;
	}
	
	public int getPy(){
		return this.py;
	}
	
	public int getWidth(){
		return this.width;
	}
	
	public Date getCreated_at(){
		return this.created_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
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
	
	public void setDescripion(String descripion) {
		this.descripion = descripion;
	}
	
	public void setLink_title(String link_title) {
		this.link_title = link_title;
	}
	
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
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
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setMarker_id(int marker_id) {
		this.marker_id = marker_id;
	}
	
	public void setPage_id(int page_id) {
		this.page_id = page_id;
	}
	
	public void setPx(int px) {
		this.px = px;
	}
	
	public void setPy(int py) {
		this.py = py;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	/**
	 * Maps typ to a SHAPE_TYPE constant, ignoring case. Any value other than "c" or "r" falls back
	 * to circle. typ must not be null, or equalsIgnoreCase throws NullPointerException.
	 */
	public int getShapeType() {
		int iRet = Hotspots.SHAPE_TYPE_CIRCLE;
		String sTyp = getTyp();
		
		if ( sTyp.equalsIgnoreCase(Hotspots.S_SHAPE_TYPE_CIRCLE)) {
			iRet = Hotspots.SHAPE_TYPE_CIRCLE;
			
		} else if ( sTyp.equalsIgnoreCase(Hotspots.S_SHAPE_TYPE_RECTANGLE)) {
			iRet = Hotspots.SHAPE_TYPE_RECTANGLE;
		}
		
		return iRet;
	}

	/**
	 * Maps attr1 to a TYPE constant, ignoring case. Unknown values fall back to
	 * TYPE_PRODUCT_DETAIL. attr1 must not be null.
	 */
	public int getType() {
		int iRet = Hotspots.TYPE_PRODUCT_DETAIL;
		String sType = getAttr1();
		
		if ( sType.equalsIgnoreCase(Hotspots.S_TYPE_PRODUCT_DETAIL)) {
			iRet = Hotspots.TYPE_PRODUCT_DETAIL;
			
		} else if ( sType.equalsIgnoreCase(Hotspots.S_TYPE_AUDIO)) {
			iRet = Hotspots.TYPE_AUDIO;
			
		} else if ( sType.equalsIgnoreCase(Hotspots.S_TYPE_VIDEO)) {
			iRet = Hotspots.TYPE_VIDEO;
			
		} else if ( sType.equalsIgnoreCase(Hotspots.S_TYPE_IMG_TRANSICTION)) {
			iRet = Hotspots.TYPE_IMG_TRANSICTION;
			
		} else if ( sType.equalsIgnoreCase(Hotspots.S_TYPE_JUMP)) {
			iRet = Hotspots.TYPE_JUMP;
		}
		
		return iRet;
	}

	/**
	 * is jump to home
	 */
	public boolean isJumpToHome() {
		// Case-sensitive substring test after trimming, so "home" anywhere in attr2 matches. The
		// three isJumpTo checks are independent, and more than one can be true for the same value.
		return StringUtil.trim(getAttr2()).contains("home");
	}
	
	/**
	 * is jump to chapter
	 */
	public boolean isJumpToChapter() {
		// True for any attr2 containing "chapter", for example "chapter:12".
		return StringUtil.trim(getAttr2()).contains("chapter");
	}
	
	/**
	 * is jump to page
	 */
	public boolean isJumpToPage() {
		// True for any attr2 containing "page", for example "page:42".
		return StringUtil.trim(getAttr2()).contains("page");
	}
	
	/**
	 * get jump id
	 */
	public int getJumpToId() {
		// Stays 0 when attr2 names neither a chapter nor a page.
		int iRet = 0;
		
		// get index from attr2
		if ( isJumpToChapter() || isJumpToPage() ) {
			String attr2 = StringUtil.trim(getAttr2());
			// Takes everything after the first ':'. Example: " page:42 " trims to "page:42", where
			// ':' is at index 4, so "42" is parsed. Without a ':', indexOf gives -1 and the whole
			// string is passed on. "chapter:3:x" yields "3:x".
			String sIndex = attr2.substring(attr2.indexOf(':')+1); 
			iRet = NumberUtil.convertStringToInteger(sIndex);
		}
		
		// Logs on every call, including when the result is 0.
		Log.println("Jump Index: " + iRet );
		return iRet;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
