package com.lanmelor.details.been.menufragmentlist;

/** The likes block of an article as the list sends it; nothing of it is shown in the list. */
public class PraiseInfo {
}
