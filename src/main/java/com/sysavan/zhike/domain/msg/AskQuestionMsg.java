/*
 * Pairs an integer code with a MsgContent that groups two lists: comments as CommitMsgData and
 * stars as StarMsgData. Unlike the lesson types it is not Serializable, and MsgContent is a
 * non-static inner class, so creating one needs an enclosing AskQuestionMsg.
 */
package com.sysavan.zhike.domain.msg;

import java.util.List;

public class AskQuestionMsg {
	private int code;
	private MsgContent data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public MsgContent getData() {
		return data;
	}

	public void setData(MsgContent data) {
		this.data = data;
	}

	public class MsgContent {
		private List<CommitMsgData> comments;
		private List<StarMsgData> stars;

		public List<CommitMsgData> getComments() {
			return comments;
		}

		public void setComments(List<CommitMsgData> comments) {
			this.comments = comments;
		}

		public List<StarMsgData> getStars() {
			return stars;
		}

		public void setStars(List<StarMsgData> stars) {
			this.stars = stars;
		}
	}
}
