/*
 * Wraps one DriverCarsBean.DriverCar as an event object; the constructor stores the reference, and
 * the getter returns it until setDriverCar replaces it.
 */
package com.garsafen.driver.event;

import com.garsafen.driver.bean.DriverCarsBean;

public class CarDeleteEvent {

    private DriverCarsBean.DriverCar driverCar;

    public CarDeleteEvent(DriverCarsBean.DriverCar driverCar) {
        this.driverCar = driverCar;
    }

    public DriverCarsBean.DriverCar getDriverCar() {
        return driverCar;
    }

    public void setDriverCar(DriverCarsBean.DriverCar driverCar) {
        this.driverCar = driverCar;
    }
}
