package com.dralania.model.filter;

import com.dralania.model.ApiListResult;

/** The offices that answer questions (of one tag, or matching a search). */
public class AuthorListResult extends ApiListResult<PoliticsAuthorItem> {
}
