package com.dralania.model;

/** A row of the question detail page (the question, a progress step, a reply, the rating). */
public interface IPoliticsDetail {
}
