/*
 * Holds one page of shop listing results: a success flag, the current page, the page size and
 * several total counts, plus two separate lists of ShopMessages. Every member is a plain field
 * accessor apart from toString. No method derives one field from another, so whoever fills the
 * object must keep pageCount, totalPage, counts and the record totals consistent.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;
import java.util.List;

public class AllFenShops implements Serializable {
    private int iTotalRecords;//总共有多少条数据
    private int currentPage;//当前页数
    private boolean success;//是否成功
    /**
     * aaData and data are independent lists of the same element type; getAaData and getData return
     * the stored list itself, so changes made through a returned list affect this object.
     */
    private List<ShopMessages> aaData;
    private List<ShopMessages> data;
public int getPageCount() {
	return pageCount;
}
	@Override
	public String toString() {
		// Both lists print through their own toString, so each ShopMessages element appears in
		// full, and a list that was never set prints as null.
		return "AllFenShops{" +
				"iTotalRecords=" + iTotalRecords +
				", currentPage=" + currentPage +
				", success=" + success +
				", aaData=" + aaData +
				", data=" + data +
				", totalPage=" + totalPage +
				", pageSize=" + pageSize +
				", iTotalDisplayRecords=" + iTotalDisplayRecords +
				", pageCount=" + pageCount +
				", counts=" + counts +
				'}';
	}
public List<ShopMessages> getData() {
		return data;
	}

	public void setData(List<ShopMessages> data) {
		this.data = data;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCounts() {
	return counts;
}

public void setCounts(int counts) {
	this.counts = counts;
}

private int pageCount;   //分页总页数
    private int counts;

    public int getiTotalRecords() {
        return iTotalRecords;
    }
    
    public void setiTotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ShopMessages> getAaData() {
        return aaData;
    }

    public void setAaData(List<ShopMessages> aaData) {
        this.aaData = aaData;
    }

    public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getiTotalDisplayRecords() {
		return iTotalDisplayRecords;
	}

	public void setiTotalDisplayRecords(int iTotalDisplayRecords) {
		this.iTotalDisplayRecords = iTotalDisplayRecords;
	}

    private int totalPage;

    private int pageSize;
    private int iTotalDisplayRecords;
}
