package im.getsocial.sdk.quickblox;

import com.quickblox.chat.model.QBChatMessage;

/**
 * A chat message with its date (ms) and its type; type 4 is an image whose URL is the body.
 */
public class MessageWithDate
{
    private final QBChatMessage message;
    private final long date;
    private final int type;

    public MessageWithDate(QBChatMessage message, long date, int type)
    {
        this.message = message;
        this.date = date;
        this.type = type;
    }

    public QBChatMessage getMessage()
    {
        return message;
    }

    public long getDate()
    {
        return date;
    }

    public int getType()
    {
        return type;
    }
}
