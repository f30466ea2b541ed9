/*
 * Picks whether VoiceItemAdapter shows a message as plain text or as a card.
 */
package com.pelrelia.asr.model

enum class HelperType {
    TxtItem,
    CardItem
}
