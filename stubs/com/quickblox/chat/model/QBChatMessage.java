package com.quickblox.chat.model;

/**
 * Stand-in for the chat service's message class, which no package registry here serves: it holds
 * the message body, the one member the SDK uses.
 */
public class QBChatMessage
{
    private String body;

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }
}
