/*
 * Records one status entry of an order: status text, creation and update times, a label, order id,
 * current status, expected date, item count, a stage number, an image string and two enablement
 * flags. The three-argument constructor fills status, creation time and label. The no-argument
 * constructor leaves every field at its initializer, and all remaining fields are filled through
 * setters. toString prints the string and number fields and leaves out the two boolean flags.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;

public class OrderHistory implements Serializable
{

	/**
	 * orderUpdated, rawStatusDate and image have no initializer and stay null until set, unlike
	 * the empty-string defaults of the other strings.
	 */
	public String orderUpdated;

	public String rawStatusDate;

	public String orderStatus = "";

	public String orderCreated = "";

	public String historyLabel = "";

	public String orderID = "";

	public String currentStatus = "";

	public String orderExpectedDate = "";

	public int totalItemsCount = 0;

	/**
	 * orderStage defaults to 0, and nothing here limits its range or ties it to orderStatus.
	 */
	public int orderStage = 0;

	public String image;

	public boolean isReorderEnabled;

	public boolean isViewDetailsEnabled;

	/**
	 * Arguments are assigned as given, so a null argument replaces an empty-string default with
	 * null. orderID, currentStatus and orderExpectedDate keep their empty defaults.
	 */
	public OrderHistory(String orderStatus, String orderCreated,
			String historyLabel)
	{
		this.orderStatus = orderStatus;
		this.orderCreated = orderCreated;
		this.historyLabel = historyLabel;
	}

	public String getCurrentStatus()
	{
		return currentStatus;
	}

	public String getHistoryLabel()
	{
		return historyLabel;
	}

	public String getImage()
	{
		return image;
	}

	public String getOrderCreated()
	{
		return orderCreated;
	}

	public String getOrderExpectedDate()
	{
		return orderExpectedDate;
	}

	public String getOrderID()
	{
		return orderID;
	}

	public int getOrderStage()
	{
		return orderStage;
	}

	public String getOrderStatus()
	{
		return orderStatus;
	}

	public String getOrderUpdated()
	{
		return orderUpdated;
	}

	public String getRawStatusDate()
	{
		return rawStatusDate;
	}

	public int getTotalItemsCount()
	{
		return totalItemsCount;
	}

	public boolean isReorderEnabled()
	{
		return isReorderEnabled;
	}

	public boolean isViewDetailsEnabled()
	{
		return isViewDetailsEnabled;
	}

	public void setCurrentStatus(String currentStatus)
	{
		this.currentStatus = currentStatus;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public void setOrderCreated(String orderCreated)
	{
		this.orderCreated = orderCreated;
	}

	public void setOrderExpectedDate(String orderExpectedDate)
	{
		this.orderExpectedDate = orderExpectedDate;
	}

	public void setOrderID(String orderID)
	{
		this.orderID = orderID;
	}

	public void setOrderStage(int orderStage)
	{
		this.orderStage = orderStage;
	}

	public void setOrderStatus(String orderStatus)
	{
		this.orderStatus = orderStatus;
	}

	public void setOrderUpdated(String orderUpdated)
	{
		this.orderUpdated = orderUpdated;
	}

	public void setRawStatusDate(String rawStatusDate)
	{
		this.rawStatusDate = rawStatusDate;
	}

	public void setReorderEnabled(boolean isReorderEnabled)
	{
		this.isReorderEnabled = isReorderEnabled;
	}

	public void setTotalItemsCount(int totalItemsCount)
	{
		this.totalItemsCount = totalItemsCount;
	}

	public void setViewDetailsEnabled(boolean isViewDetailsEnabled)
	{
		this.isViewDetailsEnabled = isViewDetailsEnabled;
	}

	@Override
	public String toString()
	{
		// A null string prints as null between the quotes, for example orderUpdated='null',
		// because StringBuilder.append writes "null" for a null reference.
		final StringBuilder sb = new StringBuilder("OrderHistory{");
		sb.append("orderUpdated='").append(orderUpdated).append('\'');
		sb.append(", rawStatusDate='").append(rawStatusDate).append('\'');
		sb.append(", orderStatus='").append(orderStatus).append('\'');
		sb.append(", orderCreated='").append(orderCreated).append('\'');
		sb.append(", historyLabel='").append(historyLabel).append('\'');
		sb.append(", orderID='").append(orderID).append('\'');
		sb.append(", currentStatus='").append(currentStatus).append('\'');
		sb.append(", orderExpectedDate='").append(orderExpectedDate)
				.append('\'');
		sb.append(", totalItemsCount=").append(totalItemsCount);
		sb.append(", image='").append(image).append('\'');
		sb.append(", orderStage=").append(orderStage);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Leaves every field at its initializer: empty strings for status, created, label, id, current
	 * status and expected date, 0 for the two ints, and null or false for the rest.
	 */
	public OrderHistory()
	{
	}
}
