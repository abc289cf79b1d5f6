/*
 * Works out a user's whole licence state against the tenant's subscribed SKUs and sends it in one
 * assignLicenses call through the injected SaasUserGroupApi. Both public operations first fetch
 * the subscribed SKUs; the sync splits them into SKUs to add, each with its matching disabled
 * plans, and SKUs to remove, while the disable path removes all of them. Every id comparison
 * ignores case.
 */
package com.teltatec.integrations.provisioner.azure.extensions.impl;

import com.teltatec.integrations.provisioner.azure.ResourceFieldKey;
import com.teltatec.integrations.provisioner.azure.extensions.SaasLicenseService;
import com.teltatec.io.cpl.azure.exception.ResourceException;
import com.teltatec.io.cpl.azure.exception.ServiceException;
import com.teltatec.io.cpl.azure.request.ConnectionFields;
import com.teltatec.io.cpl.azure.resource.ResourceAttributes;
import com.teltatec.io.cpl.azure.resource.ResourceUniqueId;
import com.teltatec.io.cpl.azure.resource.User;
import com.teltatec.saas.definition.azure.SaasUserGroupApi;
import com.teltatec.saas.wrapper.edm.pojo.SubscribedSkuContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.AssignedLicenseContext;
import com.teltatec.saas.wrapper.edm.pojo.complex.ServicePlanInfoContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Licences are the tenant's subscribed SKUs. A user gets the SKUs named by its skuId values, each
 * with those of its service plans that disabledPlans names switched off, and loses every other
 * subscribed SKU.
 */
public class AADLicenseService implements SaasLicenseService {

    private final SaasUserGroupApi saasWrapper;

    public AADLicenseService(SaasUserGroupApi saasWrapper) {
        this.saasWrapper = saasWrapper;
    }

    /**
     * A skuId that the tenant has not subscribed to fails the sync before anything is assigned.
     */
    @Override
    public void syncUserLicenses(ConnectionFields connectionFields, ResourceAttributes userAttributes, ResourceUniqueId userId)
            throws ResourceException, ServiceException {
        // Fetched on each call, so every sync works against the tenant's current subscriptions.
        Collection<SubscribedSkuContext> skus = subscribedSkus(connectionFields, userId);
        List<String> skuIds = userAttributes.getAll(ResourceFieldKey.SKU_ID.getLabel());
        List<String> disabledPlans = userAttributes.getAll(ResourceFieldKey.DISABLED_PLANS.getLabel());

        // Example: skuIds [a, B] against subscribed [A, b, c] passes, because matching ignores
        // case.
        for (String skuId : skuIds) {
            if (!containsIgnoreCase(skuIdsOf(skus), skuId)) {
                throw new ResourceException(new User(userId), "The SKU [" + skuId + "] is not subscribed in the tenant.");
            }
        }

        List<AssignedLicenseContext> addLicenses = new ArrayList<AssignedLicenseContext>();
        List<String> removeLicenses = new ArrayList<String>();
        // Each subscribed SKU lands in exactly one list. Example: subscribed A, B, C with skuIds
        // [a] gives add [A] and remove [B, C]; an empty skuIds puts all three into remove.
        for (SubscribedSkuContext sku : skus) {
            if (containsIgnoreCase(skuIds, sku.getSkuId())) {
                List<String> skuDisabledPlans = new ArrayList<String>();
                if (sku.getServicePlans() != null) {
                    for (ServicePlanInfoContext plan : sku.getServicePlans()) {
                        // Only plans of this SKU are switched off; a disabledPlans id that matches
                        // no plan of an assigned SKU is simply not sent.
                        if (containsIgnoreCase(disabledPlans, plan.getServicePlanId())) {
                            skuDisabledPlans.add(plan.getServicePlanId());
                        }
                    }
                }
                // The SKU's own id spelling is sent, not the user's, so case differences in skuIds
                // do not reach the service.
                addLicenses.add(new AssignedLicenseContext(sku.getSkuId(), skuDisabledPlans));
            } else {
                removeLicenses.add(sku.getSkuId());
            }
        }
        saasWrapper.assignLicenses(connectionFields, userId, addLicenses, removeLicenses);
    }

    @Override
    public void disableAllUserLicences(ConnectionFields connectionFields, ResourceUniqueId userId)
            throws ResourceException, ServiceException {
        // Every subscribed SKU goes into the remove list with an empty add list; with no
        // subscriptions both lists are empty and the call is still made.
        List<String> removeLicenses = skuIdsOf(subscribedSkus(connectionFields, userId));
        saasWrapper.assignLicenses(connectionFields, userId, new ArrayList<AssignedLicenseContext>(), removeLicenses);
    }

    private Collection<SubscribedSkuContext> subscribedSkus(ConnectionFields connectionFields, ResourceUniqueId userId)
            throws ServiceException {
        Collection<SubscribedSkuContext> skus = saasWrapper.getSubscribedSkus(connectionFields, userId);
        // Callers iterate the result directly, so a null answer is replaced with an empty list
        // here.
        return skus == null ? new ArrayList<SubscribedSkuContext>() : skus;
    }

    private List<String> skuIdsOf(Collection<SubscribedSkuContext> skus) {
        List<String> skuIds = new ArrayList<String>();
        for (SubscribedSkuContext sku : skus) {
            skuIds.add(sku.getSkuId());
        }
        return skuIds;
    }

    private boolean containsIgnoreCase(List<String> values, String value) {
        for (String candidate : values) {
            // Null candidates are skipped, and a null value never matches because equalsIgnoreCase
            // returns false for null.
            if (candidate != null && candidate.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
