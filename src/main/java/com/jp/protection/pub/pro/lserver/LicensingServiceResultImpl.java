/*
 * Serializable result holding a code, a message and a ticket; the constructor sets only the code
 * and the message, which leaves ticket null.
 */
package com.jp.protection.pub.pro.lserver;

public class LicensingServiceResultImpl
implements LicensingServiceResult
{
    static final long serialVersionUID = 1L;

    protected int resultCode;
    protected String message;
    protected String ticket;

    public LicensingServiceResultImpl(int resultCode,String message)
    {
        this.resultCode=resultCode;
        this.message=message;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public String getMessage()
    {
        return message;
    }

    public String getTicket()
    {
        return ticket;
    }

    /**
     * Codes 1 to 3 map to names, and any other code comes back as its decimal text, so 7 gives
     * "7".
     */
    public static String getResultCodeName(int code)
    {
        switch(code)
        {
            case 1:
                return "OK";
            case 2:
                return "FAILED";
            case 3:
                return "SERVER_ERROR";
            default:
                return String.valueOf(code);
        }
    }
}
