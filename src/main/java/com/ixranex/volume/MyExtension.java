package com.ixranex.volume;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's initializer class, the one the AIR runtime loads. The context it creates is
 * kept in AS3_CONTEXT, through which AirCommand dispatches its status events.
 */
public class MyExtension implements FREExtension{
	public static FREContext AS3_CONTEXT;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		AS3_CONTEXT = new FREContext() {
			@Override
			public Map<String, FREFunction> getFunctions() {
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				functions.put("AirCommand", new AirCommand());
				return functions;
			}

			@Override
			public void dispose() {
			}
		};
		return AS3_CONTEXT;
	}

	@Override
	public void dispose() {
	}
}
