/*
 * Runtime exception that carries a numeric return code and a message for server and network
 * errors. Codes come straight from the server, from an ErrorCode value whose message is looked up,
 * or from a ResultCode mapped to ErrorCode. The implicit super() leaves getMessage() null, so
 * callers read getReturnMessage().
 */
package com.quararex.ptsdk.common.network;

import com.quararex.mcommon.network.ResultCode;
import com.quararex.ptsdk.constants.ErrorCode;

/**
 * Mhh服务端的异常
 */
@SuppressWarnings("serial")
public class ServiceException extends RuntimeException
{

	private final long returnCode;
	private final String returnMessage;
	
	public ServiceException(long returnCode, String returnMessage)
	{
		this.returnCode = returnCode;
		this.returnMessage = returnMessage;
	}
	
	public ServiceException(int errorCode)
	{
		this.returnCode = errorCode;
		this.returnMessage = ErrorCode.getErrorMsg(errorCode);
	}

	/**
	 * 根据ResultCode映射错误码到ErrorCode
	 * @param exceptionCode
	 */
	public ServiceException(ResultCode exceptionCode)
	{
		// Four ResultCode values have their own ErrorCode, and every other value, including null,
		// becomes ERROR_UNKNOWN.
		if (exceptionCode == ResultCode.RequestTimeout)
		{
			this.returnCode = ErrorCode.ERROR_NETWORK_TIMEOUT;
		}
		else if (exceptionCode == ResultCode.ServerException)
		{
			this.returnCode = ErrorCode.ERROR_INVALID_RESPONSE;
		}
		else if (exceptionCode == ResultCode.NetworkException)
		{
			this.returnCode = ErrorCode.ERROR_NETWORK_EXCEPTION;
		}
		else if (exceptionCode == ResultCode.NoNetwork)
		{
			this.returnCode = ErrorCode.ERROR_NO_NETWORK;
		}
		else
		{
			this.returnCode = ErrorCode.ERROR_UNKNOWN;
		}
		// Narrowed back to int for the message lookup, since every branch above stores an
		// ErrorCode constant.
		this.returnMessage = ErrorCode.getErrorMsg((int) this.returnCode);
	}

	public long getReturnCode()
	{
		return returnCode;
	}
	
	public String getReturnMessage()
	{
		return returnMessage;
	}
}
