/*
 * Performs GET requests and turns JSON replies into typed callback results or ServiceException
 * failures. Each reply is parsed twice: once as an HpsResponse envelope to read return_code and
 * data.failReason, and once as a Response of the type the callback reports through getGenericType.
 * Transport failures map their ResultCode, blank bodies map to ERROR_INVALID_RESPONSE, and
 * malformed JSON maps to DefaultException.
 */
package com.quararex.ptsdk.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.quararex.mcommon.network.Http;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.StringUtil;
import com.quararex.ptsdk.constants.ErrorCode;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HttpClient
{
	private static Gson gson = new Gson();
	
	/**
	 * List variant: it follows the same flow as the object overload, but decodes data as an
	 * ArrayList of the callback's element type.
	 */
	public static <T> void get(final String url, final ArrayCallback<T> cb)
	{
		Http.get(url, new Http.StringCallback()
		{
			@Override
			public void onFailure(Request request, ResultCode code, Exception e)
			{
				cb.onFailure(new ServiceException(code), null);
			}
			@Override
			public void onResponse(String result)
			{
				// Blank or whitespace-only bodies fail before any parsing is tried.
				if (result == null || TextUtils.isEmpty(result.trim()))
				{
					cb.onFailure(new ServiceException(ErrorCode.ERROR_INVALID_RESPONSE), null);
				}
				else
				{
					try
					{
						// The first pass reads only the envelope fields; the same text is parsed
						// again below with the caller's type.
						Type hpsResponseType = $Gson$Types.newParameterizedTypeWithOwner(null, HpsResponse.class, HpsResponse.Data.class);
						HpsResponse hpsResponse = gson.fromJson(result, hpsResponseType);
						if (hpsResponse == null)
						{
							throw new JsonSyntaxException("response is null.");
						}
						
						Type responseType = $Gson$Types.newParameterizedTypeWithOwner(null,Response.class, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cb.getGenericType()));
						Response<List<T>> response = gson.fromJson(result, responseType);
						// A non-empty failReason replaces the message, and return_code then
						// decides the outcome; with no data object, a nonzero envelope code fails
						// at once. For example, return_code 5 with failReason busy reaches
						// onFailure with 5 and busy.
						if (hpsResponse.data != null && StringUtil.isNotEmpty(hpsResponse.data.failReason))
						{
							response.return_message = hpsResponse.data.failReason;
						}
						else if (hpsResponse.data == null && hpsResponse.return_code != 0)
						{
							cb.onFailure(new ServiceException(response.return_code, response.return_message), response.data);
							return;
						}
						
						if (response.return_code != 0)
						{
							cb.onFailure(new ServiceException(response.return_code, response.return_message), response.data);
						}
						else
						{
							cb.onResponse(response.data);
						}
					}
					catch(JsonSyntaxException e)
					{
						// Malformed JSON is reported as ResultCode.DefaultException, which
						// ServiceException maps to ERROR_UNKNOWN.
						L.e("MhhHttp", e.getMessage(), e);
						cb.onFailure(new ServiceException(ResultCode.DefaultException), null);
					}
				}
			}
		});
	}
	
	/**
	 * Single-object variant: Response is parameterised directly with the callback's class rather
	 * than with a list of it.
	 */
	public static <T> void get(String url, final ObjectCallback<T> cb)
	{
		Log.d("HttpClient","get 8 0");
		Http.get(url, new Http.StringCallback()
		{
			@Override
			public void onFailure(Request request, ResultCode code, Exception e)
			{
				L.d("HttpClient","get 8 1");
				L.d("HttpClient","get 8 1, code="+code.toString()+", e="+e.toString());
				
				cb.onFailure(new ServiceException(code), null);
			}
			@Override
			public void onResponse(String result)
			{
				L.d("HttpClient","get 8 2");
				L.d("HttpClient","get 8 result received");
				
				if (result == null || TextUtils.isEmpty(result.trim()))
				{
					cb.onFailure(new ServiceException(ErrorCode.ERROR_INVALID_RESPONSE), null);
				}
				else
				{
					try
					{
						Type hpsResponseType = $Gson$Types.newParameterizedTypeWithOwner(null, HpsResponse.class, HpsResponse.Data.class);
						HpsResponse hpsResponse = gson.fromJson(result, hpsResponseType);
						if (hpsResponse == null)
						{
							throw new JsonSyntaxException("response is null.");
						}
						else if (cb == null)
						{
							throw new JsonSyntaxException("cb is null.");
						}
						
						// T comes from cb.getGenericType(), so the callback must report a concrete
						// class for Gson to build Response of T.
						Type responseType = $Gson$Types.newParameterizedTypeWithOwner(null, Response.class, cb.getGenericType());
						Response<T> response = gson.fromJson(result, responseType);
						if (hpsResponse.data != null && StringUtil.isNotEmpty(hpsResponse.data.failReason))
						{
							response.return_message = hpsResponse.data.failReason;
						}
						else if (hpsResponse.data == null && hpsResponse.return_code != 0)
						{
							cb.onFailure(new ServiceException(response.return_code, response.return_message), response.data);
							return;
						}
						
						if (response.return_code != 0)
						{
							cb.onFailure(new ServiceException(response.return_code, response.return_message), response.data);
						}
						else
						{
							cb.onResponse(response.data);
						}
					}
					catch(JsonSyntaxException e)
					{
						L.e("MhhHttp", e.getMessage(), e);
						L.d("HttpClient","get 8 3");
						cb.onFailure(new ServiceException(ResultCode.DefaultException), null);
					}
				}
			}
		});
	}
}
