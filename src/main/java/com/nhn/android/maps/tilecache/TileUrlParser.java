/*
 * Reads tile URL lists from a DOM document into a new MapResult, turning each known child of
 * newTileURL under the root into one comma-separated string. Merged URLs are read only when
 * TileType.debugMode is set, from onetileURL in test mode or from mergedURL otherwise. Without
 * newTileURL, the root is parsed as an error instead. getResult returns the MapResult from the
 * last parseDocument call, or null before the first one.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.maps.result.MapResult;
import com.nhn.android.maps.tiletype.TileType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses the tile URL lists of the newTileURL element.
 */
public class TileUrlParser extends XmlParser {
	/**
	 * One builder shared by every parseUrls call and emptied at the start of each call.
	 */
	private StringBuilder buffer = null;
	private MapResult result = null;
	
	public TileUrlParser() {
		super();
	}
	
	/**
	 * Collects the text of every descendant url element in document order and skips null text. For
	 * example, two urls a and b give "a,b", while a null element or no url elements give an empty
	 * string.
	 */
	private String parseUrls(Element element) {
		buffer.setLength(0);
		if (element != null) {
			String url;
			NodeList urlNodes;
			Element urlElement;

			urlNodes = element.getElementsByTagName("url");
			for (int i=0; i<urlNodes.getLength(); ++i) {
				urlElement = (Element)urlNodes.item(i);
				url = getText(urlElement);
				if (url != null) {
					if (buffer.length() > 0) {
						buffer.append(",");
					}
					buffer.append(url);
				}
			}
		}
		return buffer.toString();
	}
	
	@Override
	public Object getResult() {
		return result;
	}
	
	@Override
	public void parseDocument(Document document) {
		buffer = new StringBuilder();
		result = new MapResult();
		
		Element docRoot = document.getDocumentElement();
		Element tileUrl = findChild(docRoot, "newTileURL");
		if (tileUrl != null) {
			Element vectorUrl = findChild(tileUrl, "vectorURL");
			result.tileUrls.vectorUrls = parseUrls(vectorUrl);
			
			Element overlayUrl = findChild(tileUrl, "overlayURL");
			result.tileUrls.overlayUrls = parseUrls(overlayUrl);
			
			Element satelliteUrl = findChild(tileUrl, "satelliteURL");
			result.tileUrls.satelliteUrls = parseUrls(satelliteUrl);

			Element trafficUrl = findChild(tileUrl, "trafficURL");
			result.tileUrls.trafficUrls = parseUrls(trafficUrl);

			Element bicycleUrl = findChild(tileUrl, "bicycleURL");
			result.tileUrls.bicycleUrls = parseUrls(bicycleUrl);

			Element panoramaUrl = findChild(tileUrl, "panoramaURL");
			result.tileUrls.panoramaUrls = parseUrls(panoramaUrl);

			if (TileType.debugMode) {
			    String mergedUrlNodeName;
				if (TileType.testMode) {
				    mergedUrlNodeName = "onetileURL";
				} else {
				    mergedUrlNodeName = "mergedURL";

				}				
				Element vectorMergedUrl = findChild(tileUrl, mergedUrlNodeName);
				result.tileUrls.mergedUrls = parseUrls(vectorMergedUrl);
			}

		} else {
			result.error = ResponseParser.ParserFactory.parseError(docRoot, this);
		}
	}
}
