/*
 * Builds HTML strings from product and wishlist data for display and for a mail body. The two
 * product-description methods look up the profile's display permissions in AppParams, concatenate
 * fixed inline CSS with the product fields, and pass the finished page through escapeHtml. The
 * mail body builds a JSON list of product codes and quantities, URL-encodes it and appends it to
 * the server's wishlist address as a link. Every method is static and keeps no state between
 * calls.
 */
package com.belsaro.gcatalog.android.gui.html;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Vector;

import org.apache.commons.lang3.text.translate.AggregateTranslator;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.EntityArrays;
import org.apache.commons.lang3.text.translate.LookupTranslator;

public class HtmlProvider {

	/**
	 * Constructor
	 */
	private HtmlProvider() {
		// The constructor is private, so the class is only ever used through its static methods.
		super();
	}


	private static String escapeHtml(String s) {
		// Only the ISO-8859-1 and HTML 4.0 extended tables are used, so tags, quotes and
		// ampersands pass through and only characters such as "è" become entities like "&egrave;".
		CharSequenceTranslator ESCAPE_HTML4 = 
				new AggregateTranslator( 
						new LookupTranslator(EntityArrays.ISO8859_1_ESCAPE()), 
						new LookupTranslator(EntityArrays.HTML40_EXTENDED_ESCAPE()) 
						);

		return ESCAPE_HTML4.translate(s);
	}


	/**
	 * Returns a full page with the name, then the code and price when the profile allows them. The
	 * description is always included. The page is escaped as a whole after it is assembled.
	 */
	public static String getProductDescription(Products prod, DistributionProfiles profile) {
		StringBuffer sbHtml = new StringBuffer();

		// The integer part has no mandatory digit, so 1234.5 becomes "1,234.50" and 0.5 becomes
		// ".50". Grouping and decimal symbols follow the default locale.
		DecimalFormat priceFormatter = new DecimalFormat("###,###.00");
		
		
		// Verifica se visualizzare il codice prodotto
		boolean viewProductCode = AppParams.getInstance().isProfileEnableViewCode(profile.getId());
		
		// Verifica se mostrare i prezzi dei prodotti
		boolean viewProductPrice = AppParams.getInstance().isProfileEnableViewPrices(profile.getId());

		
		sbHtml.append("<html>");
		sbHtml.append("<head>");
		sbHtml.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
		sbHtml.append("<style type=\"text/css\">");
		sbHtml.append(".name {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: x-large;");
		sbHtml.append("\tfont-weight: bold;");
		sbHtml.append("}");
		sbHtml.append(".productcode {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: large;");
		sbHtml.append("}");
		sbHtml.append(".description {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: medium;");
		sbHtml.append("}");
		sbHtml.append(".price {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: large;");
		sbHtml.append("\tfont-weight: bold;");
		sbHtml.append("}");
		sbHtml.append(".iva {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("}");
		sbHtml.append("</style>");
		sbHtml.append("</head>");
		sbHtml.append("<body>");
		// Product fields go into the markup as they are. The later escaping only turns non-ASCII
		// characters into entities, so any markup in these fields stays markup.
		sbHtml.append("<div class=\"name\">" + prod.getName() + "</div>");
		if (viewProductCode) {
			sbHtml.append("<div class=\"productcode\">COD. " + prod.getCode() + "</div>");
		}
		sbHtml.append("<p class=\"description\">" + prod.getDescription() + "</p>");
		// The price needs the profile permission and a value above zero. A price of 0 or less
		// leaves out the whole paragraph, including the price specs text.
		if (viewProductPrice && prod.getPrice() > 0) {
			sbHtml.append("<p><span class=\"price\">" + priceFormatter.format(prod.getPrice()) + "</span>" + " <span class=\"iva\">" + AppParams.getInstance().getProfilePriceSpecs(profile.getId()) + "</span></p>");
		}
		sbHtml.append("</body>");
		sbHtml.append("</html>");

		// The logged text is the markup before the entity escaping is applied.
		Log.println(sbHtml.toString());

		return escapeHtml(sbHtml.toString());
	}

	
	
	
	/**
	 * Reduced variant for wishlist rows with only the name and, if allowed, the code. It has no
	 * description or price, and its description style is unused here.
	 */
	public static String getProductDescriptionWishList(Products prod, DistributionProfiles profile) {
		StringBuffer sbHtml = new StringBuffer();
		
		
		// Verifica se visualizzare il codice prodotto
		boolean viewProductCode = AppParams.getInstance().isProfileEnableViewCode(profile.getId());
		

		sbHtml.append("<html>");
		sbHtml.append("<head>");
		sbHtml.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
		sbHtml.append("<style type=\"text/css\">");
		sbHtml.append(".name {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: x-large;");
		sbHtml.append("\tfont-weight: bold;");
		sbHtml.append("}");
		sbHtml.append(".productcode {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: large;");
		sbHtml.append("}");
		sbHtml.append(".description {");
		sbHtml.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sbHtml.append("\tfont-size: large;");
		sbHtml.append("}");
		sbHtml.append("</style>");
		sbHtml.append("</head>");
		sbHtml.append("<body>");
		sbHtml.append("<div class=\"name\">" + prod.getName() + "</div>");
		if (viewProductCode) {
			sbHtml.append("<div class=\"productcode\">COD. " + prod.getCode() + "</div>");
		}
		sbHtml.append("</body>");
		sbHtml.append("</html>");

		return escapeHtml(sbHtml.toString());
	}

	

    /**
     * Returns the mail HTML with a single link whose query tail is the JSON of the given products
     * and quantities.
     */
    public static String getWishListMailBody(Vector<ProductQta> prods) {
        StringBuffer sbHtml = new StringBuffer();

        // The JSON is appended directly after this URI with no separator added here, so the
        // constant must already end where the data belongs.
        String url = AppParams.getInstance().getServerUrl()+AppGlobalConstant.SYNC_SERVER_WISHLIST_URI;
        String data = "";
        
        int count = 0;
        for (ProductQta prod : prods) {
        	String sProd = "{\"code\":\""+prod.getProduct().getCode()+"\",\"qta\":"+prod.getQta()+"}";
        	// The array is opened before the first item (or after the loop if there is none), and
        	// later items get a leading comma.
        	if (count == 0) {
    			data += "{\"articoli\":[";
    			data += sProd;
        	} else {
				data += ","+sProd;
			}
        	count ++;
        }
        if (count == 0) {
        	data += "{\"articoli\":[";
        }
		// For codes A (quantity 2) and B (quantity 1) the data becomes
		// {"articoli":[{"code":"A","qta":2},{"code":"B","qta":1}]}. An empty vector gives
		// {"articoli":[]}.
		data += "]}";
		
		Log.println("WishList: "+url+data);
		
        sbHtml.append("<html>");
        sbHtml.append("<body>");
        sbHtml.append("<br/>");
        sbHtml.append("<br/>");
		try {
	        // Encoding turns quotes, braces and colons into percent escapes, such as { becoming
	        // %7B, so the JSON stays inside the href attribute.
	        sbHtml.append("&nbsp;&nbsp;Clicca <a href=\""+url+URLEncoder.encode(data, "UTF-8") + "\">");
	        sbHtml.append("qui");
	        sbHtml.append("</a>");
	        sbHtml.append(" per visualizzare la tua wishlist.");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        sbHtml.append("<br/>");
        sbHtml.append("</body>");
        sbHtml.append("</html>");

        return sbHtml.toString();
    }

    
}
