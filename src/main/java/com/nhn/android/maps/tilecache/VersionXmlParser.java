/*
 * Parses the tile version XML into a RouteResult whose route collects hosts, paths, version and
 * layers, and whose error collects any error reply. Each document starts with a new result and a
 * new TagStack. Handlers are looked up by element path, with nested names joined by "___" as
 * TagStack.getPath does, so name inside layer reaches layer___name. The layer handler appends an
 * empty LayerInfo when the element opens, and the layer___ handlers fill whichever layer was added
 * last.
 */
package com.nhn.android.maps.tilecache;

import android.text.TextUtils;

import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.result.RouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VersionXmlParser extends TypedXmlHandler<RouteResult> {
	
	/**
	 * Returns null for any path that is not a VersionTag name, so unknown elements get no handler.
	 */
	@Override
	public ElementHandler<RouteResult> getHandler(String path) {
		return (ElementHandler<RouteResult>)VersionTag.tagsByName.get(path);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		target = new RouteResult();
		tracker = new TagStack();
	}
	
	/**
	 * Each constant's name is its lookup key, and its flag says whether the element carries text.
	 * readAttributes returns that flag, and setText does nothing unless overridden.
	 */
	private enum VersionTag implements ElementHandler<RouteResult> {
		/**
		 * Appends each non-empty host in document order, so the first one becomes the padding host
		 * in VersionData.
		 */
		host(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.hosts.add(value);
				}
			}
		},
		/**
		 * The scalar setters ignore empty text, so a later empty element never clears an earlier
		 * value.
		 */
		path_256(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.path256 = value;
				}
			}
		},
		path_512(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.path512 = value;
				}
			}
		},
		path_legacy_256(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.pathLegacy256 = value;
				}
			}
		},
		path_legacy_512(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.pathLegacy512 = value;
				}
			}
		},
		last_version(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null && !TextUtils.isEmpty(value)) {
					target.route.lastVersion = value;
				}
			}
		},
		/**
		 * Opening a layer element adds a new LayerInfo, and its child values then go to this
		 * newest entry.
		 */
		layer(false) {
			
			@Override
			public boolean readAttributes(RouteResult target, Attributes attributes) {
				if (target != null) {
					target.route.layers.add(new VersionData.LayerInfo());
				}
				return expectsValue;
			}
			
		},
		
		/**
		 * Text arriving before any layer element finds no layer and is dropped. Unlike the scalar
		 * tags, an empty value is stored as given.
		 */
		layer___name(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null) {
					Object lastLayer = findLastLayer(target);
					if (lastLayer != null && lastLayer instanceof VersionData.LayerInfo) {
						((VersionData.LayerInfo)lastLayer).name = value;
					}
				}
			}
		},
		layer___desc(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null) {
					Object lastLayer = findLastLayer(target);
					if (lastLayer != null && lastLayer instanceof VersionData.LayerInfo) {
						((VersionData.LayerInfo)lastLayer).desc = value;
					}
				}
			}
		},
		layer___baseLayer(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null) {
					Object lastLayer = findLastLayer(target);
					if (lastLayer != null && lastLayer instanceof VersionData.LayerInfo) {
						((VersionData.LayerInfo)lastLayer).baseLayer = value;
					}
				}
			}
		},
		layer___format(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null) {
					Object lastLayer = findLastLayer(target);
					if (lastLayer != null && lastLayer instanceof VersionData.LayerInfo) {
						((VersionData.LayerInfo)lastLayer).format = value;
					}
				}
			}
		},
		layer___legacy_path(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target != null) {
					Object lastLayer = findLastLayer(target);
					if (lastLayer != null && lastLayer instanceof VersionData.LayerInfo) {
						((VersionData.LayerInfo)lastLayer).legacyPath = value;
					}
				}
			}
		},
		
		/**
		 * Replaces any error object set before, so values from earlier code or message tags are
		 * lost.
		 */
		error(false) {
			@Override
			public boolean readAttributes(RouteResult target, Attributes atts) {
				target.error = new ApiError();
				return expectsValue;
			}
		},
		/**
		 * code and error_code both write error.code, and displayMsg and message both write
		 * error.message, so whichever appears last wins. Each creates the error object if error
		 * has not appeared yet.
		 */
		code(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target.error == null) {
					target.error = new ApiError();
				}
				target.error.code = ResponseParser.parseInt(value);
			}
		},
		displayMsg(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target.error == null) {
					target.error = new ApiError();
				}
				target.error.message = value;
			}
		},
		error_code(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target.error == null) {
					target.error = new ApiError();
				}
				target.error.code = ResponseParser.parseInt(value);
			}
		},
		message(true) {
			@Override
			public void setText(RouteResult target, String value) {
				if (target.error == null) {
					target.error = new ApiError();
				}
				target.error.message = value;
			}
		},
		;

		protected final boolean expectsValue;

		VersionTag(boolean hasValue) {
			this.expectsValue = hasValue;
		}
		
		public void setText(RouteResult target, String value) {}
		public boolean readAttributes(RouteResult target, Attributes atts) {
			return expectsValue;
		}

		/**
		 * Returns the most recently added layer, or null when there is none or version is null.
		 */
		public static Object findLastLayer(RouteResult version) {
			if (version == null) return null;
			
			ArrayList<VersionData.LayerInfo> layers = version.route.layers;
			if (layers.size() == 0) {
				return null;
			} else {
				return layers.get(layers.size() - 1);
			}
		}
		
		/**
		 * Filled once when the enum loads, keyed by each constant's name as declared.
		 */
		private static final Map<String, VersionTag> tagsByName = new HashMap<String, VersionTag>();
		static {
			for (VersionTag tag : VersionTag.values()) {
				tagsByName.put(tag.toString(), tag);
			}
		}
	}

}
