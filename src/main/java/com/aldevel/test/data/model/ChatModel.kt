package com.aldevel.test.data.model

// A batch of chat messages as the chat server sends it (a JSON array).
class ChatModel : ArrayList<ChatModelItem>()
