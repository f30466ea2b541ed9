package com.dralania.model;

/** The title row above the replies of a question. */
public interface IPoliticsReplyHeader extends IPoliticsDetail {
}
