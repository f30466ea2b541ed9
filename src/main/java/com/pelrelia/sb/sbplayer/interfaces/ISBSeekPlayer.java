package com.pelrelia.sb.sbplayer.interfaces;

/**
 * Seek and time queries kept apart so each engine can pick its own numeric time type; the X suffix
 * keeps these from clashing with engine methods of the same names that return primitives.
 */
public interface ISBSeekPlayer<TimeUnitType extends Number> {
    /**
     * Seeks to specified time position.
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     *
     */
    void seekToX(TimeUnitType timeUnit) throws IllegalStateException;



    /**
     * Gets the current playback position.
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     *
     */
    TimeUnitType getCurrentPositionX();



    /**
     * Gets the duration of the file.
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     *
     */
    TimeUnitType getDurationX();
}
