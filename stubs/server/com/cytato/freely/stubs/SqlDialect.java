/*
 * Stands in for the back office's reading of the SQL that the app posts: the app writes
 * parentheses as { }, string literals as ['...'], the parameter as @Param1, and uses MS SQL's
 * "name = 'value'" column alias, and dates as 'yyyy/MM/dd' like MS SQL reads them. This turns such
 * text into SQL that H2 (MS SQL Server mode) runs.
 */
package com.cytato.freely.stubs;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlDialect {

	private static final Pattern SLASH_DATE = Pattern.compile("'(\\d{4})/(\\d{1,2})/(\\d{1,2})((?: \\d{1,2}:\\d{2}(?::\\d{2})?)?)'");

	private static final Pattern ALIAS = Pattern.compile(",(\\s*)(\\w+)\\s*=\\s*('(?:[^']|'')*')(\\s*)(?=,)");

	private SqlDialect() {
	}

	/** Each @Param1 becomes ? and adds param to params. */
	static String Translate(String sql, String param, List<String> params) {
		StringBuilder sb = new StringBuilder();
		boolean bInString = false, bBracketIdent = false;
		int iStringStart = 0;
		int n = sql.length();
		for (int i = 0; i < n; i++) {
			char c = sql.charAt(i);
			char next = i + 1 < n ? sql.charAt(i + 1) : 0;
			if (bInString) {
				sb.append(c);
				if (c == '\'') {
					if (next == '\'') {
						sb.append(next);
						i++;
					} else {
						bInString = false;
						if (next == ']') i++;
						Matcher md = SLASH_DATE.matcher(sb.substring(iStringStart));
						if (md.matches())
							sb.replace(iStringStart, sb.length(), String.format("'%s-%02d-%02d%s'", md.group(1),
									Integer.parseInt(md.group(2)), Integer.parseInt(md.group(3)), md.group(4)));
					}
				}
				continue;
			}
			if (c == '\'') {
				bInString = true;
				iStringStart = sb.length();
				sb.append(c);
			} else if (c == '{') {
				sb.append('(');
			} else if (c == '}') {
				sb.append(')');
			} else if (c == '[') {
				if (next != '\'') {
					bBracketIdent = true;
					sb.append('"');
				}
			} else if (c == ']' && bBracketIdent) {
				bBracketIdent = false;
				sb.append('"');
			} else if (c == '@' && sql.regionMatches(true, i, "@Param", 0, 6)) {
				int j = i + 6;
				while (j < n && Character.isDigit(sql.charAt(j))) j++;
				sb.append('?');
				params.add(param);
				i = j - 1;
			} else {
				sb.append(c);
			}
		}
		String s = sb.toString();
		String sHead = s.trim().toUpperCase();
		if (sHead.startsWith("SELECT") || sHead.startsWith("WITH")) {
			Matcher m = ALIAS.matcher(s);
			s = m.replaceAll(",$1$3 AS $2$4");
		}
		return s;
	}
}
