package com.alibaba.mobileim.channel.protocol;

/**
 * Stand-in for the IM SDK channel's input states (not served by any registry): what the user is
 * composing, as told to the other side of a chat.
 */
public enum InputState {
    inputText, inputPicture, inputAudio
}
