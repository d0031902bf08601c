/*
 * Reports a company binding when the session user's bound company id is non-empty; a null or empty
 * id counts as unbound.
 */
package com.pingan.course.module.company.binding;

import com.pingan.base.util.StringUtils;
import com.pingan.jar.utils.session.SessionManager;

/**
 * @note：企业绑定相关工具类
 */
public final class CompanyBindUtils {

    public static boolean isCompanyBound() {
        return StringUtils.isNotEmpty(SessionManager.getInstance().getUserInfo().boundCompanyId);
    }
}
