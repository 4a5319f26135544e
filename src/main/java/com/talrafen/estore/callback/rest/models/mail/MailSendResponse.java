package com.talrafen.estore.callback.rest.models.mail;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * The server's answer to a sent mail; only the shared err/message fields.
 */
public class MailSendResponse extends BaseResponse {
}
