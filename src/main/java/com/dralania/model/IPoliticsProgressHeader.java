package com.dralania.model;

/** The title row above the progress steps of a question. */
public interface IPoliticsProgressHeader extends IPoliticsDetail {
}
