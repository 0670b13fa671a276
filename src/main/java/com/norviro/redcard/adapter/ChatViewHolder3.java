package com.norviro.redcard.adapter;

import android.widget.TextView;

/**
 * Caches the time, title and content views of item_system_message.
 */
class ChatViewHolder3 {
    TextView time, title, content;
    final ChatMessageAdapter2 adapter;

    ChatViewHolder3(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }
}
