package net.pridelor.apps.k24.model;

/**
 * Reply of IOrderFilter.getOrderFilters, which nothing calls. No member is read.
 */
public class OrderFiltersMain {
}
